/*
 * Holds one order record as a plain mutable object: each private field has a getter that returns
 * it unchanged and a setter that overwrites it, with no validation, conversion or derived values.
 * No field depends on another, so setting one never changes another and the calls can come in any
 * order. Fields never set keep Java defaults: null for the Object and String fields and 0 for the
 * int ones.
 */
package com.torvivan.outofbusiness.bean;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled through
 * the setters or by anything that writes the fields directly.
 */
public class OrderDetailsGsonBean {
       /**
        * order_id is an int rather than Object, so an absent value reads back as 0, and that can't
        * be told apart from a real zero.
        */
       private int order_id;
       private String out_trade_no;
       /**
        * Typed Object, like several fields below: the getter hands back whatever instance was
        * stored, so callers must check its runtime type before casting and must also handle null.
        */
       private Object user_id;
       private Object goods_id;
       private Object useradd_id;
       /**
        * price is Object while totalPrice is a String; neither is parsed or compared here, so any
        * arithmetic on them has to happen in callers after conversion.
        */
       private Object price;
       /**
        * consignment_state is a plain int with no range check, so any int value is accepted and
        * stored as given.
        */
       private int consignment_state;
       private Object payment_state;
       private Object comment_state;
       private Object express_type;
       private Object courier_number;
       private Object paymenttype;
       private String goods_name;
       private String goods_img;
       /**
        * goods_number reads 0 when it was never set.
        */
       private int goods_number;
       private String specifications;
       private Object status;
       private String totalPrice;
       /**
        * These String fields are stored and returned exactly as given, so null, empty or blank
        * values pass through untouched.
        */
       private String u_name;
       private String ua_name;
       private String ua_phone;
       private String ua_address;
       private String ua_detail_address;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public Object getUser_id() {
        return user_id;
    }

    public void setUser_id(Object user_id) {
        this.user_id = user_id;
    }

    public Object getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Object goods_id) {
        this.goods_id = goods_id;
    }

    public Object getUseradd_id() {
        return useradd_id;
    }

    public void setUseradd_id(Object useradd_id) {
        this.useradd_id = useradd_id;
    }

    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    public int getConsignment_state() {
        return consignment_state;
    }

    public void setConsignment_state(int consignment_state) {
        this.consignment_state = consignment_state;
    }

    public Object getPayment_state() {
        return payment_state;
    }

    public void setPayment_state(Object payment_state) {
        this.payment_state = payment_state;
    }

    public Object getComment_state() {
        return comment_state;
    }

    public void setComment_state(Object comment_state) {
        this.comment_state = comment_state;
    }

    public Object getExpress_type() {
        return express_type;
    }

    public void setExpress_type(Object express_type) {
        this.express_type = express_type;
    }

    public Object getCourier_number() {
        return courier_number;
    }

    public void setCourier_number(Object courier_number) {
        this.courier_number = courier_number;
    }

    public Object getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(Object paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getUa_name() {
        return ua_name;
    }

    public void setUa_name(String ua_name) {
        this.ua_name = ua_name;
    }

    public String getUa_phone() {
        return ua_phone;
    }

    public void setUa_phone(String ua_phone) {
        this.ua_phone = ua_phone;
    }

    public String getUa_address() {
        return ua_address;
    }

    public void setUa_address(String ua_address) {
        this.ua_address = ua_address;
    }

    public String getUa_detail_address() {
        return ua_detail_address;
    }

    public void setUa_detail_address(String ua_detail_address) {
        this.ua_detail_address = ua_detail_address;
    }
}
