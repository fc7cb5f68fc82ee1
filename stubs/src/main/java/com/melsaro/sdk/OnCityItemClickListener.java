// Stands in for the lljjcoder city picker's OnCityItemClickListener.
package com.melsaro.sdk;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public interface OnCityItemClickListener {

    /** onCancel */
    void onCancel();

    /** onSelected */
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);
}
