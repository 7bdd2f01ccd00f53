/*
 * Gson target for a list of reviews. Each review's fields are Strings or a float, so the review
 * can be serialized whole into an Intent.
 */
package com.torvivan.outofbusiness.bean;

import java.io.Serializable;
import java.util.List;

/**
 * mall/findGoodsComment.do: the reviews of a good.
 */
public class EvaluateGsonBean {

    private int state;
    private Object message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One review; passed to EvaluateDetailsActivity in an Intent. gc_img is comma separated.
     */
    public static class DataBean implements Serializable {

        private String name;
        private String head_img;
        /**
         * A float, so a score can be fractional.
         */
        private float gc_score;
        private String gc_content;
        /**
         * One string; callers split it to get the image list.
         */
        private String gc_img;

        public String getName() {
            return name;
        }

        public String getHead_img() {
            return head_img;
        }

        public float getGc_score() {
            return gc_score;
        }

        public String getGc_content() {
            return gc_content;
        }

        public String getGc_img() {
            return gc_img;
        }
    }
}
