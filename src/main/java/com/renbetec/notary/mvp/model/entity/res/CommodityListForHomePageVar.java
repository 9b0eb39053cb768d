/*
 * Holds the home-page commodity listing response as two lists, endingList and ongoingList, each
 * made of Commodity entries. The HomeApiService.queryCommodityListForHomePage call returns it
 * inside an HttpResult, so it is filled through its setters or fields rather than built by hand.
 * It keeps no state beyond the two lists and runs no logic except toString.
 */
package com.renbetec.notary.mvp.model.entity.res;

import java.math.BigDecimal;
import java.util.List;

public class CommodityListForHomePageVar {

    /**
     * Stays null until a setter or deserializer fills it, so callers should check for null before
     * iterating.
     */
    private List<Commodity> endingList;
    /**
     * Kept separate from endingList, so one Commodity object sits in only the list it was placed
     * in; nothing here merges or sorts the two.
     */
    private List<Commodity> ongoingList;

    public List<Commodity> getEndingList() {
        return endingList;
    }

    public void setEndingList(List<Commodity> endingList) {
        this.endingList = endingList;
    }

    public List<Commodity> getOngoingList() {
        return ongoingList;
    }

    public void setOngoingList(List<Commodity> ongoingList) {
        this.ongoingList = ongoingList;
    }

    @Override
    public String toString() {
        // Concatenating a List calls each Commodity's toString, so this prints every field of
        // every entry; a null list prints as "null".
        return "CommodityListForHomePageVar{" +
                "endingList=" + endingList +
                ", ongoingList=" + ongoingList +
                '}';
    }

     /**
      * As a non-static inner class, every Commodity must be built with an enclosing
      * CommodityListForHomePageVar instance; none of its accessors read the outer object.
      */
     public class Commodity {
        private String cmid;//商品id
        private String name;//名称
        private String price_type;//贝塔币种类型，如BTA(1原来自杠杆，2.币本位)
        private String price_name;//价格名称，如BTA
        /**
         * BigDecimal keeps the amount exact, so sums and comparisons should use its methods, not
         * double arithmetic.
         */
        private BigDecimal price_amount;//价格数量
        private String source_channel_uid;//群主id
        private String source_channel_title;//群主名称
        /**
         * Being a primitive int, it reads 0 when the response leaves it out, the same as an
         * explicit zero.
         */
        private int buy_count;//第几位购买人
        /**
         * Stored as received with no unit conversion; if the value is in seconds as noted,
         * multiply by 1000 before passing it to millisecond APIs such as new Date(long), e.g. 1000
         * becomes 1000000.
         */
        private long begin_time;//开始时间戳（秒）
        private long end_time;//结束时间戳（秒）
        private String img1;//图片的url
        private String img2;//图片的url
        private String iaid;//商品当前状态
        private String short_name;//短标题
        private String customer_service_wx;//客服微信
        /**
         * No range check is made, so any int is kept as is; a missing value reads as 0, which is
         * outside the listed 1 to 3.
         */
        private int state;//【预约状态】，1未预约，2已预约   3客服已联系
        private String nid;//预约id

        public String getCmid() {
            return cmid;
        }

        public void setCmid(String cmid) {
            this.cmid = cmid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice_type() {
            return price_type;
        }

        public void setPrice_type(String price_type) {
            this.price_type = price_type;
        }

        public String getPrice_name() {
            return price_name;
        }

        public void setPrice_name(String price_name) {
            this.price_name = price_name;
        }

        public BigDecimal getPrice_amount() {
            return price_amount;
        }

        public void setPrice_amount(BigDecimal price_amount) {
            this.price_amount = price_amount;
        }

        public String getSource_channel_uid() {
            return source_channel_uid;
        }

        public void setSource_channel_uid(String source_channel_uid) {
            this.source_channel_uid = source_channel_uid;
        }

        public String getSource_channel_title() {
            return source_channel_title;
        }

        public void setSource_channel_title(String source_channel_title) {
            this.source_channel_title = source_channel_title;
        }

        public int getBuy_count() {
            return buy_count;
        }

        public void setBuy_count(int buy_count) {
            this.buy_count = buy_count;
        }

        public long getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(long begin_time) {
            this.begin_time = begin_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getIaid() {
            return iaid;
        }

        public void setIaid(String iaid) {
            this.iaid = iaid;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public String getCustomer_service_wx() {
            return customer_service_wx;
        }

        public void setCustomer_service_wx(String customer_service_wx) {
            this.customer_service_wx = customer_service_wx;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        /**
         * A second int code apart from state, with its own accessors; it also defaults to 0 and is
         * left out of toString.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // The label for short_name is printed as shortName, so log text differs from the field
            // name; status is not printed.
            return "Commodity{" +
                    "cmid='" + cmid + '\'' +
                    ", name='" + name + '\'' +
                    ", price_type='" + price_type + '\'' +
                    ", price_name='" + price_name + '\'' +
                    ", price_amount=" + price_amount +
                    ", source_channel_uid='" + source_channel_uid + '\'' +
                    ", source_channel_title='" + source_channel_title + '\'' +
                    ", buy_count=" + buy_count +
                    ", begin_time=" + begin_time +
                    ", end_time=" + end_time +
                    ", img1='" + img1 + '\'' +
                    ", img2='" + img2 + '\'' +
                    ", iaid='" + iaid + '\'' +
                    ", shortName='" + short_name + '\'' +
                    ", customer_service_wx='" + customer_service_wx + '\'' +
                    ", state=" + state +
                    ", nid='" + nid + '\'' +
                    '}';
        }
    }
}
