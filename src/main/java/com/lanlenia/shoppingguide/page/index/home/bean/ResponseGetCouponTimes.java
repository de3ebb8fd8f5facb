/*
 * Mirrors a response shaped like the sample in the class comment. The top level holds an
 * identifier string, paging fields (page, size, total), a status code, a server time and a nested
 * DataBean. The DataBean's total_saving list holds TotalSavingBean entries, each pairing a time
 * with a coupon count. Field names match the keys in that sample, and every accessor only reads or
 * writes its own field.
 */
package com.lanlenia.shoppingguide.page.index.home.bean;

import java.util.List;

public class ResponseGetCouponTimes {


    /**
     * cac_id : string
     * page : 0
     * size : 0
     * total : 0
     * status : 0
     * data : {"total_saving":[{"time":0,"coupon_num":0}]}
     * server_time : 0
     */

    private String cac_id;
    private int page;
    private int size;
    private int status;
    private DataBean data;
    /**
     * server_time is a long, while page, size, status and total are ints.
     */
    private long server_time;
    private int total;


    public String getCac_id() {
        return cac_id;
    }

    /**
     * Returns null when data was never set, so callers must check before reaching total_saving.
     */
    public DataBean getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public long getServer_time() {
        return server_time;
    }

    public int getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public void setCac_id(String cac_id) {
        this.cac_id = cac_id;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DataBean {
        /**
         * Null until set; no empty list is created here, so iteration needs a null check.
         */
        private List<TotalSavingBean> total_saving;

        public List<TotalSavingBean> getTotal_saving() {
            return total_saving;
        }

        public void setTotal_saving(List<TotalSavingBean> total_saving) {
            this.total_saving = total_saving;
        }

        public static class TotalSavingBean {
            /**
             * time : 0
             * coupon_num : 0
             */

            private long time;
            /**
             * time and coupon_num are both long, so values past the int range fit where the sample
             * shows 0.
             */
            private long coupon_num;

            public long getCoupon_num() {
                return coupon_num;
            }

            public long getTime() {
                return time;
            }

            public void setCoupon_num(long coupon_num) {
                this.coupon_num = coupon_num;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
