/*
 * Reads every saved CityData row through LitePal, sorted ascending by the defaultindex column.
 */
package app.data.source;

import com.xc.weather.bean.CityData;

import java.util.List;

import org.litepal.LitePal;

public class CityRepository {

    public List<CityData> loadCities() {
        // 加载已添加地区信息
        return LitePal.order("defaultindex")
                .find(CityData.class);
    }

}
