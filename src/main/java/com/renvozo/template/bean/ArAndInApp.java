package com.renvozo.template.bean;

/**
 * The in-app purchase entries of AR materials; Item is one material of a paid category.
 */
public class ArAndInApp extends BaseBean {

    public static class Item {
        private String number;

        public String getNumber() {
            return this.number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
