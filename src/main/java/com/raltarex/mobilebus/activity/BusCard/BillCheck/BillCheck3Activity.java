/*
 * Shows one bill received as the info extra and, when its card has not been written yet, offers a
 * button that hands the bill to NfcReadWriteActivity. onCreate finds the views and hides that
 * button, then bindData fills them from the bill and makes the button visible only for write
 * status 1. startNfcWrite copies the bill's fields into extras and closes this screen.
 */
package com.raltarex.mobilebus.activity.BusCard.BillCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.activity.BusCard.recharge.NfcReadWriteActivity;
import com.raltarex.mobilebus.common.BaseFragmentActivity;
import com.raltarex.mobilebus.entity.yearcheck.BillCheckBean;

public class BillCheck3Activity extends BaseFragmentActivity {

    private TextView orderNoText;
    private TextView rechargeTypeText;
    private TextView cardCodeText;
    private TextView payTimeText;
    private TextView payMoneyText;
    private TextView payTypeText;
    private TextView writeStatusText;
    private TextView nfcWriteButton;
    private TextView writeDateText;

    /**
     * Set only by bindData; startNfcWrite reads it, and the button that calls it stays hidden
     * unless bindData found a bill with write status 1.
     */
    private BillCheckBean bill;
    private void bindData() {
        Intent it = getIntent();
        if(it != null){
            bill = (BillCheckBean) it.getSerializableExtra("info");
            if(bill != null){
                String orderNo = getString(R.string.order_no_format,bill.getOrderNumber());
                // Recharge types 1 and 2 pick their strings; any other value leaves the view as
                // laid out.
                if(1 == bill.getRechargeType()){
                    rechargeTypeText.setText(R.string.card_recharge);
                }else if(2 == bill.getRechargeType()){
                    rechargeTypeText.setText(R.string.date_recharge);
                }
                orderNoText.setText(orderNo);
                String cardNo = bill.getCardCode();
                // Card type 3 appends the ic_card string and type 1 the tongque_card string; other
                // types show the bare card code.
                if(3 == bill.getCardType()){
                    cardNo += getString(R.string.ic_card);
                }else if(1 == bill.getCardType()){
                    cardNo += getString(R.string.tongque_card);
                }
                cardCodeText.setText(cardNo);

                // payMoney is scaled by 0.01 and printed as a double, so a value of 1500 shows as
                // 15.0元.
                payMoneyText.setText(bill.getPayMoney()*0.01 + "元");
                payTimeText.setText(bill.getPayTime());

                // Pay type 1 shows pay_ali and 2 shows pay_wechat; other values leave the view
                // untouched.
                if(1 == bill.getPayType()){//支付宝
                    payTypeText.setText(getString(R.string.pay_ali));
                }else if(2 == bill.getPayType()){
                    payTypeText.setText(getString(R.string.pay_wechat));
                }
                // Stays empty for any write status outside 0 to 3.
                String status = "";
                //写卡状态(0.等待支付 1.未写卡 2已写卡 3写卡失败)
                if(bill.getWriteCardStatus() == 0){
                    status = "等待支付";
                }else if(bill.getWriteCardStatus() == 1){
                    status = "未写卡";
                    nfcWriteButton.setVisibility(View.VISIBLE);
                }else if(bill.getWriteCardStatus() == 2){
                    status = "已写卡";
                }else if(bill.getWriteCardStatus() == 3){
                    status = "写卡失败";
                }
                writeStatusText.setText(status);

                writeDateText.setText(bill.getWriteCardDate());
            }
        }
    }

    private void initViews() {
        orderNoText = findViewById(R.id.order_no);
        rechargeTypeText = findViewById(R.id.recharge_type);
        cardCodeText = findViewById(R.id.card_code);
        payTimeText = findViewById(R.id.pay_time);
        payMoneyText = findViewById(R.id.pay_money);
        payTypeText = findViewById(R.id.pay_type);
        writeStatusText = findViewById(R.id.write_status);
        nfcWriteButton = findViewById(R.id.nfc_write);
        // Hidden from the start so that only bindData can reveal it.
        nfcWriteButton.setVisibility(View.GONE);
        writeDateText = findViewById(R.id.write_date);
        nfcWriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNfcWrite();
            }
        });
    }

    private void startNfcWrite(){
        Intent it = new Intent(this, NfcReadWriteActivity.class);
        // step 3, tradeSmallType 0 and rechargeFeeFree 0 are fixed; cardType is added only for
        // card types 3 and 1, as 2000 and 1000, and is absent for any other type.
        it.putExtra("step",3);

        if (3 == bill.getCardType()){//IC
            it.putExtra("cardType","2000");
        }else if(1 == bill.getCardType()){//同趣
            it.putExtra("cardType","1000");
        }

        it.putExtra("cardNo",bill.getCardCode());
        it.putExtra("orderNo",bill.getOrderNumber());
        it.putExtra("orderType",bill.getOrderType());
        it.putExtra("payOrderNo",bill.getPayOrderNumber());
        it.putExtra("payWay",bill.getPayType());
        // The fee passes through float and string concatenation, so 1500 becomes "15.0"; the month
        // counts are also sent as strings.
        it.putExtra("rechargeFee",(float)(bill.getPayMoney()*0.01)+"");
        it.putExtra("tradeSmallType","0");
        it.putExtra("yPBeginMonth",bill.getMonthStartDate());
        it.putExtra("yPRechargeCount",bill.getMonthNum()+"");
        it.putExtra("yPSumMonth",bill.getMonthTime()+"");
        it.putExtra("rechargeFeeFree",0+"");
        startActivity(it);
        // Closing this screen means returning from the writer does not land back on it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_check3);
        initViews();
        bindData();
    }
}
