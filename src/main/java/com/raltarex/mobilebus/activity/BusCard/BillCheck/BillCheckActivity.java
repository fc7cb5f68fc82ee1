/*
 * Lets the user look up a card by number and opens its bill list, after loading areas for an area
 * picker. onCreate binds the views and calls loadAreas, which fetches a flat area list with the
 * stored YearCheck_token; when that request completes, buildAreaData groups the rows into
 * provinces, cities and districts and gives them to cityPicker as JSON. Picking a district stores
 * its id and code in areaCode and areaName and shows its name on dpCard. The query button runs
 * queryCard, which asks queryCardInfo for the typed number and starts BillCheck2Activity with the
 * returned card as cardInfo.
 */
package com.raltarex.mobilebus.activity.BusCard.BillCheck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.MListView;
import com.raltarex.mobilebus.core.utils.GsonUtil;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckArea;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckCardInfo;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.melsaro.sdk.IoScheduler;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.melsaro.sdk.OnCityItemClickListener;
import com.melsaro.sdk.CityPickerView;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class BillCheckActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Flat rows from queryAreas, each with province, city, area name, id and code; buildAreaData
     * derives the picker tree from them.
     */
    private List<YearCheckArea> areaList = new ArrayList<>();

    private String cardNo = "";
    private YearCheckCardInfo cardInfo;

    /**
     * Picker settings read by showAreaPicker: showProvince, showCity and showDistrict go to the
     * three cyclic options, cyclic goes to setShowGAT, and the three default names choose the
     * preselected entries.
     */
    private int wheelVisibleItems = 5;
    private boolean showProvince = false;
    private boolean showCity = false;
    private boolean showDistrict = false;
    private boolean cyclic = true;
    private String defaultProvince = "重庆市";
    private String defaultCity = "重庆市";
    private String defaultDistrict = "涪陵区";
    public CityConfig.WheelType wheelType = CityConfig.WheelType.PRO_CITY_DIS;

    /**
     * init is called only from buildAreaData, after the areas have arrived.
     */
    CityPickerView cityPicker = new CityPickerView();

    private TextView dpCard;
    private TextView areaSelectView;
    private Button queryButton;
    /**
     * Set from the chosen district: areaCode from its id parsed to int, areaName from its code.
     */
    private int areaCode;
    private String areaName;

    /**
     * Turns the flat rows into a province, city and district tree by comparing names. For every
     * row it rebuilds that row's whole province: each row of the same province yields a city
     * holding, as districts, every row with the same province and city, and a city or province
     * whose name is already listed is dropped. Rows (P, C, D1) and (P, C, D2) thus give one
     * province P with one city C holding D1 and D2. The passes nested three deep make the work
     * grow with the cube of the row count.
     */
    private void buildAreaData(){
        // With no rows, cityPicker is never initialised.
        if (areaList.isEmpty())return;
        List<ProvinceBean> provinceBeanList = new ArrayList<ProvinceBean>();
        // 所有省
        for (int i=0; i<areaList.size(); i++){
            // 添加省份
            ProvinceBean provinceBean = new ProvinceBean();
            provinceBean.setName(areaList.get(i).getProvince());

            ArrayList<CityBean> cityBeanList = new ArrayList<CityBean>();

            for (int j=0; j<areaList.size(); j++){
                // 再次遍历全部处理市
                CityBean cityBean = new CityBean();

                ArrayList<DistrictBean> districtList = new ArrayList<>();
                if (areaList.get(i).getProvince().equals(areaList.get(j).getProvince())){//判断是否为同一省份的
                    cityBean.setName(areaList.get(j).getCity());
                    for (int k=0; k<areaList.size(); k++){
                        if (areaList.get(j).getProvince().equals(areaList.get(k).getProvince()) && areaList.get(j).getCity().equals(areaList.get(k).getCity())){
                            DistrictBean areaBean = new DistrictBean();
                            areaBean.setName(areaList.get(k).getArea());
                            // District ids are stored as strings; onSelected turns them back into
                            // an int with Integer.parseInt.
                            areaBean.setId(areaList.get(k).getId() + "");
                            areaBean.setCode(areaList.get(k).getCode());
                            districtList.add(areaBean);
                        }
                    }
                    cityBean.setCityList(districtList);

                    // Only the first city built for a name is kept; later copies come from the
                    // same rows and so hold the same districts.
                    boolean flag = false;
                    // 判断市是否已存在
                    for (int k=0; k<cityBeanList.size(); k++){
                        if (areaList.get(j).getCity().equals(cityBeanList.get(k).getName())){
                            flag = true;
                        }
                    }
                    if (!flag){
                        cityBeanList.add(cityBean);
                    }
                }
            }
            provinceBean.setCityList(cityBeanList);

            // 判断省份避免重复
            boolean flag = false;
            // As with cities, every later row of an already listed province builds an identical
            // province that is discarded here.
            for (int l=0; l<provinceBeanList.size(); l++){
                if (areaList.get(i).getProvince().equals(provinceBeanList.get(l).getName())){
                    flag = true;
                }
            }
            // 不重复则添加
            if (!flag){
                provinceBeanList.add(provinceBean);
            }
        }

        // The tree reaches the picker only as JSON produced by GsonUtil.
        String json = GsonUtil.toJson(provinceBeanList);
        cityPicker.init(this, json);

    }

    /**
     * The loading dialog is shown after the token check, so without a token nothing is shown.
     */
    private void loadAreas(){
        String token = (String) SpUtils.get(BillCheckActivity.this,"YearCheck_token","");
        if(TextUtils.isEmpty(token))return;
        showDefaultDialog();
        // Cleared before the request so a reload replaces the rows rather than appending to them.
        areaList.clear();
        subscription.add(sessionHelper.queryAreas(token)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<List<YearCheckArea>>>() {
                    @Override
                    public void onNext(BaseBusResult<List<YearCheckArea>> result) {
                        if(200 == result.getCode()){
                            // Only code 200 adds rows; any other code shows the server message and
                            // leaves the list empty.
                            areaList.addAll(result.getData());
                        }else
                            showMessage(result.getMsg());
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        // The tree is built only on completion, so after onError the picker is not
                        // rebuilt.
                        buildAreaData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        showMessage(ApiErrorHandler.getErrorMessage(e));
                    }
                }));
    }

    private void initData(){
        loadAreas();
    }

    private EditText cardNoInput;
    private void initViews(){
        dpCard = findViewById(R.id.dp_1);
        dpCard.setOnClickListener(this);
        cardNoInput = findViewById(R.id.card_no_input);
        EditText areaInput = findViewById(R.id.area_input);
        areaSelectView = findViewById(R.id.area_select);
        areaSelectView.setOnClickListener(this);
        queryButton = findViewById(R.id.query);
        queryButton.setOnClickListener(this);
        MListView cardList = findViewById(R.id.card_list);
    }

    /**
     * Requires a typed number and reports card_no_not_empty otherwise; when no token is stored it
     * returns without a message or dialog.
     */
    private void queryCard(){
        cardNo = cardNoInput.getText().toString();
        if(TextUtils.isEmpty(cardNo)){
            showMessage(getString(R.string.card_no_not_empty));
            return;
        }
        String token = (String) SpUtils.get(BillCheckActivity.this,"YearCheck_token","");
        if(TextUtils.isEmpty(token))return;
        showDefaultDialog();
        // Reset before each request so that a failed or non-200 reply cannot open the next screen
        // with a previous card.
        cardInfo = null;
        subscription.add(sessionHelper.queryCardInfo(token,cardNo)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver<BaseBusResult<YearCheckCardInfo>>() {
                    @Override
                    public void onNext(BaseBusResult<YearCheckCardInfo> result) {
                        if(200 == result.getCode()){
                            cardInfo = result.getData();
                        }else
                            showMessage(result.getMsg());
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        // The bill list opens only when the stream completes after onNext has set
                        // a card.
                        if(cardInfo != null){
                            Intent it = new Intent(BillCheckActivity.this,BillCheck2Activity.class);
                            it.putExtra("cardInfo",cardInfo);
                            startActivity(it);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        showMessage(ApiErrorHandler.getErrorMessage(e));
                    }
                }));
    }

    // 显示地区选择器
    private void showAreaPicker(){
        CityConfig config = new CityConfig.Builder()
                .title("选择城市")//标题
                .visibleItemsCount(wheelVisibleItems)
                .province(defaultProvince)//默认省级
                .city(defaultCity)//默认市级
                .district(defaultDistrict)//默认区县级
                .provinceCyclic(showProvince)
                .cityCyclic(showCity)
                .districtCyclic(showDistrict)
                .setCityWheelType(wheelType)
                .setCustomItemLayout(R.layout.layout_address_default)//自定义布局
                .setCustomItemTextViewId(R.id.tv)
                .setShowGAT(cyclic)
                .build();
        cityPicker.setConfig(config);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onCancel() {
                CommonUtils.showToast(BillCheckActivity.this, "已取消");
            }

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean bean) {
                StringBuilder sb = new StringBuilder();

                if (bean != null) {
                    sb.append(bean.getName());
                }

                areaCode = Integer.parseInt(bean.getId());
                areaName = bean.getCode();
                dpCard.setText(""+sb.toString());
            }
        });
        cityPicker.showCityPicker();
    }

    @Override
    public void onClick(View v) {
        // dp_1 opens the area picker and query runs queryCard; any other id does nothing here.
        switch (v.getId()){
            case R.id.dp_1:
                showAreaPicker();
                break;
            case R.id.query:
                queryCard();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_check);

        // Views are bound before loadAreas starts its request.
        initViews();
        initData();
    }
}
