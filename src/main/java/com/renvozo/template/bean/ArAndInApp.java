package com.renvozo.template.bean;

/**
 * The in-app purchase entries of AR materials; Item is one material of a paid category.
 */
public class ArAndInApp extends BaseBean {

    public static class Item {
        /**
         * The number is text here, unlike the int numbers of the other AR beans.
         */
        private String number;
        private String samplePicture;

        public String getNumber() {
            return this.number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        /** The material's large sample picture shown in the in-app purchase panel. */
        public String getSamplePicture() {
            return this.samplePicture;
        }
    }
}
