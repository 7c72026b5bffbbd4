/*
 * Manages the saved city list for the edit screen. It stores the chosen city id in preferences,
 * deletes rows by id, and adds parsed city names to both LitePal and the in-memory cities list.
 * addCity reads and appends to cities, so that list must be assigned before the first add.
 */
package app.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import app.data.source.CityRepository;
import app.weather.core.view.CityEditView;

import com.xc.weather.bean.CityData;

import java.util.List;

import org.litepal.LitePal;

public class CityEditPresenter extends BasePresenter<CityEditView> {

    public CityRepository repository;

    /**
     * Mirrors the saved rows. addCity checks it for duplicates and takes the next sort index from
     * it. deleteCity does not remove entries from it.
     */
    public List<CityData> cities;

    public CityEditPresenter(CityEditView view) {
        setReference(view);

        repository = new CityRepository();
    }

    /**
     * apply() writes asynchronously, so a read right after still sees the new value through the
     * same preferences object.
     */
    public void saveSelectedCity(Context context, CityData cityData) {
        // 写入当前选中的城市ID
        SharedPreferences sp = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        // The CityData id goes under the key "city_id" in the private "app_settings" file,
        // replacing any earlier choice.
        sp.edit().putInt("city_id", cityData.getId()).apply();
    }

    /**
     * 删除指定城市
     *
     * @param cityData 城市数据
     */
    public void deleteCity(CityData cityData) {
        // Removes only the database row with this id. The caller must drop the entry from cities
        // and from any displayed list.
        LitePal.delete(CityData.class, cityData.getId());
    }

    /**
     * 添加并保存城市数据到数据库
     *
     * @param name 城市地区合并信息
     */
    public void addCity(String name) {

        String province = "", city = "", county = "";
        // The separator is a comma plus one space. "A, B" gives province A, city B and an empty
        // county; "A, B, C" fills all three. Any other count leaves all three empty.
        String[] cityNames = name.split(", ");
        if (cityNames.length == 2) {
            province = cityNames[0];
            city = cityNames[1];
        } else if (cityNames.length == 3) {
            province = cityNames[0];
            city = cityNames[1];
            county = cityNames[2];
        }
        // 循环比较当前城市是否已添加
        boolean added = false;
        for (CityData cityData : cities) {
            String p = cityData.getProvince();
            String c = cityData.getCity();
            String co = cityData.getCounty();
            // A match needs all three fields equal. A two-part name has county "", so it matches
            // only a stored row whose county is also "".
            if (p.equals(province) && c.equals(city) && co.equals(county)) {
                added = true;
            }
        }
        if (!added) {
            // 计算最大编号
            int defaultIndex = 0;
            // The new index is one above the current maximum. Stored indexes 1 and 3 give 4; an
            // empty list gives 1.
            for (CityData cityData : cities) {
                int index = cityData.getDefaultIndex();
                if (index > defaultIndex) {
                    defaultIndex = index;
                }
            }
            // 保存输入的城市到数据库
            CityData cityData = new CityData();
            cityData.setDefaultIndex(defaultIndex + 1); // 默认排序编号
            cityData.setProvince(province);
            cityData.setCity(city);
            cityData.setCounty(county);
            cityData.save();
            // The list is appended after save so the next addCity sees this city for both the
            // duplicate check and the maximum index.
            cities.add(cityData);
        }
    }

}
