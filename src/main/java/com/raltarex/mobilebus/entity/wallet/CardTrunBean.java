/*
 * Wraps the inherited BaseBean members with a body that holds a user id, a balance-pay flag and a
 * list of card entries, each entry only a card id and a default flag. Values are stored and
 * returned as given, with no checks.
 */
package com.raltarex.mobilebus.entity.wallet;

import com.raltarex.mobilebus.entity.BaseBean;

import java.util.List;

public class CardTrunBean extends BaseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private List<CardListBean> cardList;
        /**
         * The getter is isBalancePay and the setter is setBalancePay, so bean tools that work by
         * property name see this as balancePay.
         */
        private boolean isBalancePay;
        private String userId;

        public List<CardListBean> getCardList() {
            return cardList;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isBalancePay() {
            return isBalancePay;
        }

        public void setBalancePay(boolean balancePay) {
            isBalancePay = balancePay;
        }

        public void setCardList(List<CardListBean> cardList) {
            this.cardList = cardList;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public static class CardListBean {

            /**
             * A String here, while CardBean keeps cardId as a long, so moving values between the
             * two needs conversion.
             */
            private String cardId;
            private boolean defaultPay;

            public String getCardId() {
                return cardId;
            }

            /**
             * Uses a get prefix on a boolean, so callers write getDefaultPay here but isDefaultPay
             * on CardBean.
             */
            public boolean getDefaultPay() {
                return defaultPay;
            }

            public void setCardId(String cardId) {
                this.cardId = cardId;
            }

            public void setDefaultPay(boolean defaultPay) {
                this.defaultPay = defaultPay;
            }
        }
    }
}
