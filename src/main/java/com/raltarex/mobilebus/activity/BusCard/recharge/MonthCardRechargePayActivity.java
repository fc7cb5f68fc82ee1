/*
 * Lets the user buy months of monthly ticket for an NFC bus card passed in the intent. onCreate
 * binds the views, then initData derives the first chargeable month startMonth and the limit
 * maxMonths from the card end date and the ticket end month, and it queries the per-month fee. The
 * minus and plus controls keep monthCount between 1 and maxMonths, and each change refreshes the
 * period and price text. The pay button places a month order with these values, and a WeChat pay
 * result hands off to WXPayEntryActivity.
 */
package com.raltarex.mobilebus.activity.BusCard.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.entity.bus.BaseBusResult;
import com.raltarex.mobilebus.entity.nfc.NfcCardInfo;
import com.raltarex.mobilebus.entity.yearcheck.OrderTicketPayBean;
import com.raltarex.mobilebus.entity.yearcheck.YearCheckOrderTicketCardBean;
import com.raltarex.mobilebus.wxapi.WXPayEntryActivity;
import com.melsaro.sdk.IoScheduler;
import com.melsaro.sdk.ApiErrorHandler;
import com.melsaro.sdk.MainScheduler;
import com.melsaro.sdk.SpUtils;
import com.melsaro.sdk.BaseObserver;
import com.melsaro.sdk.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MonthCardRechargePayActivity extends BaseFragmentActivity {

    private static final String logTag2 = "MonthCardRechargePayActivity";

    private NfcCardInfo cardInfo;

    private int ticketType = 1;

    private int payMode = 2;

    private TextView cardNoView, monthEndView, monthsView;
    private RelativeLayout minusLayout;
    private TextView countView;
    private RelativeLayout plusLayout;
    private TextView periodView;
    private Button payButton;
    private TextView priceView;

    /**
     * Holds the per-month fee from queryTicketCard; it stays null until that request succeeds, so
     * the price shows 0 before then.
     */
    private YearCheckOrderTicketCardBean ticketCardBean;
    private String startMonth;
    private int monthCount = 1;
    /**
     * Upper bound for monthCount; it is capped at 12, which keeps the end month within a single
     * year rollover in updatePeriodText.
     */
    private int maxMonths = 12;

    /**
     * The fee is the per-month ypFee, an integer in hundredths of a yuan, times monthCount; for
     * example, 3000 per month for 2 months gives 6000.
     */
    private int calculateFee() {
        if (null != ticketCardBean) {
            return Integer.parseInt(ticketCardBean.getYpFee()) * monthCount;
        }
        return 0;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) return;
        cardInfo = (NfcCardInfo) intent.getSerializableExtra("NfcCardInfo");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        String currentMonth = sdf.format(new Date());
        cardNoView.setText(cardInfo.getCardNo());
        // monthEnd is yyyyMM, split into year and month for display.
        monthEndView.setText(cardInfo.getMonthEnd().substring(0, 4) + "年" + cardInfo.getMonthEnd().substring(4, 6) + "月");
        // Month values are compared as equal-length digit strings, which order like numbers. An
        // expired card returns here before startMonth is set, so no period or fee is shown and
        // maxMonths stays 12.
        if (currentMonth.compareTo(cardInfo.getCardEndDate().substring(0, 6)) > 0) {
            LogUtil.warn(logTag2, "卡过期需要年审");
            return;
        } else if (currentMonth.compareTo(cardInfo.getMonthEnd()) > 0) {
            LogUtil.info(logTag2, "月票过期");
            // Months left are the year difference times 12 plus the month difference between the
            // card end (yyyyMMdd divided by 100 gives yyyyMM) and now; for example, a card ending
            // in month 10 of the next year, seen in month 3, gives 1*12 + 10 - 3 = 19, capped to
            // 12.
            maxMonths = Integer.parseInt(cardInfo.getCardEndDate()) / 100 / 100 - Integer.parseInt(currentMonth) / 100;
            maxMonths = maxMonths * 12 + Integer.parseInt(cardInfo.getCardEndDate()) / 100 % 100 - Integer.parseInt(currentMonth) % 100;
            if (maxMonths >= 12) {
                maxMonths = 12;
            }
            // With the monthly ticket lapsed, the recharge starts from the current month.
            startMonth = currentMonth;
        } else {
            LogUtil.info(logTag2, "月票未过期");
            // Uses the same month count as above, but measured from the ticket's end month.
            maxMonths = Integer.parseInt(cardInfo.getCardEndDate()) / 100 / 100 - Integer.parseInt(cardInfo.getMonthEnd()) / 100;
            maxMonths = maxMonths * 12 + Integer.parseInt(cardInfo.getCardEndDate()) / 100 % 100 - Integer.parseInt(cardInfo.getMonthEnd()) % 100;
            if (maxMonths >= 12) {
                maxMonths = 12;
            }
            // 充值从月票到期后的下一个月开始
            startMonth = cardInfo.getMonthEnd().substring(0, 4);
            int monthEndNum = Integer.parseInt(cardInfo.getMonthEnd()) % 100;
            if (monthEndNum < 12) {
                startMonth = startMonth + String.format("%02d", monthEndNum + 1);
            } else {
                // Month 12 rolls over to month 01 of the following year; lower months just add one
                // with zero padding, so 07 becomes 08.
                startMonth = (Integer.parseInt(cardInfo.getMonthEnd()) / 100 + 1) + "01";
            }

        }

        monthsView.setText(maxMonths + "个月");
        countView.setText("" + monthCount);
        updatePeriodText(monthCount);

        // The fee is fetched only after the period is known; the price text is refreshed again
        // when the fee arrives.
        queryTicketCard(cardInfo.getCardNo());

    }

    private void initViews() {
        cardNoView = findViewById(R.id.month_card_charge_card_no);
        monthEndView = findViewById(R.id.month_card_pay_month_end);
        monthsView = findViewById(R.id.bus_card_open_month_months);
        minusLayout = findViewById(R.id.month_card_open_pay_count_minus);
        minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps at least one month.
                if (monthCount >= 2) {
                    monthCount--;
                }
                countView.setText("" + monthCount);
                updatePeriodText(monthCount);
            }
        });
        countView = findViewById(R.id.bus_card_open_month_count);
        countView.setText("" + monthCount);
        plusLayout = findViewById(R.id.month_card_open_pay_count_plus);
        plusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (monthCount < maxMonths) {
                    monthCount++;
                }
                updatePeriodText(monthCount);
                countView.setText("" + monthCount);
            }
        });
        RelativeLayout selectPeriod = findViewById(R.id.month_card_open_pay_select_period);
        periodView = findViewById(R.id.month_card_open_pay_period);
        payButton = findViewById(R.id.button_submit);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current field values, including the startMonth derived in initData.
                createOrder(cardInfo.getCardNo(), cardInfo.getCardEndDate(), cardInfo.getMonthEnd(), startMonth, monthCount, ticketType, payMode);
            }
        });
        priceView = findViewById(R.id.month_card_open_pay_price);
    }

    private void createOrder(String cardNo, String cardEndDate, String monthEnd, String startMonth, int monthCount, int ticketType, int payMode) {
        String token = (String) SpUtils.get(this, "YearCheck_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showDefaultDialog();
        BaseObserver<BaseBusResult<OrderTicketPayBean>> baseObserver = new BaseObserver<BaseBusResult<OrderTicketPayBean>>() {
            OrderTicketPayBean payBean;

            @Override
            public void onNext(BaseBusResult<OrderTicketPayBean> busResult) {
                if (200 == busResult.getCode()) {
                    payBean = busResult.getData();
                } else {
                    showToast(busResult.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                hideLoading();
                // Only payType 1 (WeChat) moves on: the pay bean and card info go to
                // WXPayEntryActivity and this screen closes, while any other result leaves this
                // screen open.
                if (payBean != null && 1 == payBean.getPayType()) {
                    //微信支付
                    Intent intent=new Intent(MonthCardRechargePayActivity.this, WXPayEntryActivity.class);
                    intent.putExtra("toWX",true);
                    intent.putExtra("OrderTicketPayBean",payBean);
                    intent.putExtra("NfcCardInfo",cardInfo);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                e.printStackTrace();
                showMessage(ApiErrorHandler.getErrorMessage(e));
            }
        };
        RetrofitHelper.subscribe(BusApiService.createMonthOrder(token, cardNo, cardEndDate, monthEnd, startMonth, monthCount, ticketType, payMode)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(baseObserver));
    }

    private void queryTicketCard(String cardNo) {
        String token = (String) SpUtils.get(this, "YearCheck_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showDefaultDialog();
        BaseObserver<BaseBusResult<YearCheckOrderTicketCardBean>> baseObserver = new BaseObserver<BaseBusResult<YearCheckOrderTicketCardBean>>() {

            @Override
            public void onNext(BaseBusResult<YearCheckOrderTicketCardBean> busResult) {
                if (200 == busResult.getCode()) {
                    ticketCardBean = busResult.getData();
                } else {
                    showMessage(busResult.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                hideLoading();
                if (ticketCardBean != null) {
                    updatePriceText();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                e.printStackTrace();
                showMessage(ApiErrorHandler.getErrorMessage(e));
            }
        };
        RetrofitHelper.subscribe(BusApiService.queryTicketCard(token, cardNo)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(baseObserver));
    }

    /**
     * Formats hundredths as yuan and drops the decimals when the amount is whole; for example,
     * 1250 shows 12.50元 and 3000 shows 30元.
     */
    private void updatePriceText() {
        int fee = calculateFee();
        if (fee % 100 != 0) {
            priceView.setText((fee / 100) + "." + String.format("%02d", fee % 100) + "元");
        } else {
            priceView.setText((fee / 100) + "元");
        }
    }

    private void updatePeriodText(int count) {
        if (startMonth == null) {
            return;
        }
        // The end month is the start month plus count minus one. Above 12 it becomes 100 + (m -
        // 12), so adding year*100 moves it into the next year; for example, start month 11 with 3
        // months gives 13, then 101, which is month 01 of the next year.
        int endMonth = Integer.parseInt(startMonth.substring(4, 6)) + count - 1;
        int endValue = Integer.parseInt(startMonth.substring(0, 4)) * 100;
        if (endMonth - 12 >= 1) {
            endMonth += 100;
            endMonth -= 12;
        }
        endValue = endValue + endMonth;
        periodView.setText("充值起止时间：" + startMonth + "~" + endValue);
        // The price is recomputed with every count change because both the price and the period
        // depend on monthCount.
        updatePriceText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_card_open_month_pay);
        // initViews must run first because initData writes to the views it binds.
        initViews();
        initData();
    }
}
