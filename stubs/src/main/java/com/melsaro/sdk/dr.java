// Stands in for the lljjcoder city picker's OnCityItemClickListener (obfuscated as dr).
package com.melsaro.sdk;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public interface dr {

    /** onCancel */
    void a();

    /** onSelected */
    void b(ProvinceBean province, CityBean city, DistrictBean district);
}
