/*
 * Searches bus lines, stops and nearby places as the user types, and lists the results under title
 * rows in one shared list. On start, saved history is loaded newest first. Each text edit stamps
 * searchTime and bumps searchSeq, and a server query runs for non-empty text. That query's reply
 * is accepted only if its captured sequence number is still current, and it is followed by a place
 * search for the current keyword. Place results are accepted only when their query equals
 * poiQuery, and they are appended after the server rows. Tapping a row routes by its type to the
 * real-time, stop-detail or route-plan screens, or clears history.
 */
package com.raltarex.mobilebus.activity.bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.common.NetQueryUtil;
import com.raltarex.mobilebus.core.utils.CommonUtils;
import com.raltarex.mobilebus.entity.bus.BusLineSiteSearchBean;
import com.raltarex.mobilebus.entity.bus.BusLineSiteSearchResult;
import com.melsaro.sdk.DbUtil;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.LogUtil;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.PrefUtil;
import com.melsaro.sdk.SearchResultAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 公交线路、站点搜索
 */
public class BusSearchActivity extends BaseFragmentActivity implements PoiSearch.OnPoiSearchListener {
    /**
     * Log tag for the place-search messages.
     */
    private final String tag = BusSearchActivity.class.getSimpleName();
    /**
     * The list behind the adapter. It holds "title" header rows followed by entries, and is
     * rewritten by history loading, server results, place results and clearing.
     */
    private List<BusLineSiteSearchBean> searchItems = new ArrayList<>();
    /**
     * Written in onNext and read in onCompleted of the same request.
     */
    private BusLineSiteSearchResult lineSiteResult;
    private EditText searchInput;
    private TextView backView;
    private ListView resultList;
    private SearchResultAdapter adapter;
    /**
     * Always the latest input text; onCompleted passes this field to searchPoi, not the request's
     * own input.
     */
    private String keyword = "";
    /**
     * Timestamp in yyyyMMddHHmmss form, stamped on result rows and used to order history.
     */
    private String searchTime;
    /**
     * Generation counter. Each new query or clear increments it, and replies carrying an older
     * value are ignored.
     */
    private int searchSeq;

    private PoiResult poiResult; // poi返回的结果
    /**
     * Identity of the latest place query. It is set to null to make any pending place reply fail
     * the equals check.
     */
    private PoiSearch.Query poiQuery;// Poi查询条件类
    private PoiSearch poiSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_search);
        initViews();
        CommonUtils.setStatusBar(this, 0);
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter is created once and reused.
        if (adapter == null) {
            adapter = new SearchResultAdapter(this);
        }
        resultList.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BusLineSiteSearchBean data) {

                // Routing by type: "clean" wipes stored history; "line" saves the row, then opens
                // real-time; "site" opens stop details; "goto" opens route planning. Title rows
                // and any other type do nothing.
                if ("clean".equals(data.getType())) {
                    // 清除搜索记录
                    DbUtil.deleteAll(BusLineSiteSearchBean.class);
                    searchItems.clear();
                    adapter.setItems(searchItems);
                } else if ("line".equals(data.getType())) {
                    // Only line taps reach the save; site and place taps are not recorded as
                    // history here.
                    if (!data.getType().equals("clean") && !data.getType().equals("title")) {
                        // 保存搜索记录
                        DbUtil.save(data);
                    }

                    // 跳转到实时公交界面
                    Intent intent = new Intent(BusSearchActivity.this, BusRealTimeActivity.class);
                    intent.putExtra("lineId", data.getId());
                    intent.putExtra("lineName", data.getName());
                    // Tells the real-time screen the user came from search.
                    intent.putExtra("fromSearch", true);
                    startActivity(intent);

                } else if ("site".equals(data.getType())) {
                    // 跳转到公交站点详情
                    Intent intent = new Intent(BusSearchActivity.this, BusStopDetailsActivity.class);
                    intent.putExtra("siteId", data.getId());
                    intent.putExtra("siteName", data.getName());
                    startActivity(intent);
                } else if ("goto".equals(data.getType())) {
                    // 到达目的地
                    Intent intent = new Intent(BusSearchActivity.this, BusLinePlanActivity.class);
                    // Coordinates are the strings built in onPoiSearched.
                    intent.putExtra("latitude", data.getLatitude());
                    intent.putExtra("longitude", data.getLongitude());
                    intent.putExtra("name", data.getName());
                    startActivity(intent);
                }
            }
        });

        // 加载历史数据
        loadSearchHistory();
    }

    private void initViews() {
        searchInput = findViewById(R.id.search_input);
        backView = findViewById(R.id.back_view);
        LinearLayout contentLayout = findViewById(R.id.content_layout);
        resultList = findViewById(R.id.result_list);
        LinearLayout emptyView = findViewById(R.id.empty_view);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭当前页面
                finish();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 根据关键字搜索公交线路和站点
                keyword = searchInput.getText().toString();
                // Stamped on every edit, including clears, before the branch below.
                searchTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
                // An empty input clears the results instead of querying. Non-empty text starts a
                // new request on every edit; replies to an earlier edit are dropped.
                if (!TextUtils.isEmpty(keyword))
                    searchLineSites(keyword);
                else {
                    // 重置搜索结果
                    searchSeq++;
                    // Nulling this makes a place reply for the previous text fail the equals check
                    // in onPoiSearched.
                    poiQuery = null;
                    searchItems.clear();
                    adapter.setItems(searchItems);
                }
            }
        });
    }

    /**
     * 根据输入内容搜索相关公交线路或站点
     *
     * @param input 输入内容
     */
    private void searchLineSites(final String input) {
        // The backing list is emptied at once, but the adapter is only told to refresh when
        // results arrive.
        searchItems.clear();
        // Captured per request, so callbacks can tell whether a newer edit has superseded them.
        final int seq = ++searchSeq;
        // Rejects any place reply still pending for an earlier keyword.
        poiQuery = null;
        if (subscription != null) {
            final String userId = PrefUtil.getString("userId");
            String longitude = PrefUtil.getString("user_longitude");
            String latitude = PrefUtil.getString("user_latitude");
            subscription.add(sessionHelper.queryLineSites(userId, input, longitude, latitude)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new BaseObserver<BusLineSiteSearchResult>() {
                        @Override
                        public void onNext(BusLineSiteSearchResult data) {
                            // Stale reply: a newer edit or clear has happened since this request.
                            if (seq != searchSeq) {
                                return;
                            }
                            lineSiteResult = data;
                        }

                        @Override
                        public void onCompleted() {
                            if (seq != searchSeq) {
                                return;
                            }
                            // A non-200 code or empty data adds no line or stop rows, but the
                            // place search below still runs.
                            if (lineSiteResult != null) {
                                if (200 == lineSiteResult.getCode()) {
                                    if (lineSiteResult.getData().size() > 0) {
                                        // 记录标题，公交线路和站点
                                        BusLineSiteSearchBean titleItem = new BusLineSiteSearchBean();
                                        // The header row is added only when at least one line or
                                        // stop came back.
                                        titleItem.setName(getString(R.string.bus_line_site));
                                        titleItem.setType("title");
                                        searchItems.add(titleItem);

                                        for (int i = 0; i < lineSiteResult.getData().size(); i++) {
                                            BusLineSiteSearchBean busLineSiteSearchBean = lineSiteResult.getData().get(i);
                                            // Uses the timestamp of the latest edit, read when the
                                            // reply completes.
                                            busLineSiteSearchBean.setSearchTime(searchTime);
                                            searchItems.add(busLineSiteSearchBean);
                                        }
                                        adapter.setItems(searchItems);
                                    }
                                }
                            }

                            // 查询Poi信息
                            searchPoi(keyword);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // The stack trace is printed even for stale requests; after that a
                            // current request still falls back to the place search.
                            if (seq != searchSeq) {
                                return;
                            }

                            // 查询Poi信息
                            searchPoi(keyword);
                        }
                    }));
        }
    }

    /**
     * 加载历史列表
     */
    private void loadSearchHistory() {
        // Exceptions from loading history are caught here, which leaves whatever was already added
        // to searchItems.
        try {
            searchItems.clear();
            List<BusLineSiteSearchBean> query = DbUtil.queryAll(BusLineSiteSearchBean.class);
            // With no saved rows, nothing is shown and no header is added.
            if (query != null && query.size() != 0) {
                BusLineSiteSearchBean titleItem = new BusLineSiteSearchBean();
                titleItem.setName(getString(R.string.bus_history));
                titleItem.setType("title");
                searchItems.add(titleItem);

                // 按搜索时间倒序排列
                sortBySearchTime(query);
                // History rows are appended after the sort, so the newest stamp comes first.
                searchItems.addAll(query);
                adapter.setItems(searchItems);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 开始POI检索查询
     */
    protected void searchPoi(String keyWord) {
        // Uses the saved district as the search area; setCityLimit(true) below keeps results
        // inside it.
        String city = PrefUtil.getString("user_district");
        poiQuery = new PoiSearch.Query(keyWord, "", city);// 第一个参数表示查询关键字，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）

        // 设置每页最多返回多少条结果
        poiQuery.setPageSize(20);
        // Page 0 with a page size of 20 gives at most 20 places per search.
        poiQuery.setPageNum(0);
        poiQuery.setCityLimit(true);

        // A new searcher is made per keyword. Its asynchronous reply arrives in onPoiSearched on
        // this activity.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

        // 搜索Poi信息事件捕获
        MobclickAgent.onEvent(this, "POISearchAPI");
    }

    /**
     * 按搜索时间倒序排序
     */
    public void sortBySearchTime(List<BusLineSiteSearchBean> items) {
        // Descending string comparison. Because the stamps are fixed-width digits, string order
        // matches time order; for two stamps differing only in the last two digits, "05" sorts
        // ahead of "03".
        Collections.sort(items, new Comparator<BusLineSiteSearchBean>() {
            @Override
            public int compare(BusLineSiteSearchBean o1, BusLineSiteSearchBean o2) {
                return o2.getSearchTime().compareTo(o1.getSearchTime());
            }
        });
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        hideLoading();

        // Only rCode 1000 takes the result path; any other code is logged and reported.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Drops replies whose query is not the current poiQuery, which is the case after a
                // newer keyword or a clear.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字相关的城市信息

                    // Place rows get their own header and are appended after any line or stop rows
                    // already in searchItems.
                    if (poiItems != null && poiItems.size() > 0) {
                        // 记录标题
                        BusLineSiteSearchBean titleItem = new BusLineSiteSearchBean();
                        titleItem.setName(getString(R.string.poi_tip));
                        titleItem.setType("title");
                        searchItems.add(titleItem);

                        for (int i = 0; i < poiItems.size(); i++) {
                            BusLineSiteSearchBean poiItem = new BusLineSiteSearchBean();
                            poiItem.setName(poiItems.get(i).getTitle());
                            poiItem.setCountry(poiItems.get(i).getAdName());
                            poiItem.setCity(poiItems.get(i).getCityName());
                            poiItem.setProvince(poiItems.get(i).getProvinceName());
                            poiItem.setType("goto");
                            poiItem.setSearchTime(searchTime);
                            // Latitude and longitude are stored as strings by concatenation.
                            poiItem.setLatitude(poiItems.get(i).getLatLonPoint().getLatitude() + "");
                            poiItem.setLongitude(poiItems.get(i).getLatLonPoint().getLongitude() + "");
                            searchItems.add(poiItem);
                        }

                        // 更新搜索结果
                        adapter.setItems(searchItems);
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // 有相关城市建议时不提示无结果
                    } else {
                        LogUtil.info(tag, getString(R.string.no_result));
                    }
                }
            } else {
                LogUtil.info(tag, getString(R.string.no_result));
            }
        } else {
            // Failure reports carry the phone, the stored user id, the result code and the device
            // id.
            LogUtil.error(tag, getString(R.string.poi_search_failed) + rCode);

            // 使用网络接口上报搜索Poi信息错误
            String phone = PrefUtil.getString("phone");
            String uuid = PrefUtil.getString("userId");

            NetQueryUtil.saveAppError("", phone, "" + rCode, "",
                    uuid, "WeatherSearchAPI", CommonUtils.getDeviceId());
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        // 未使用
    }
}
