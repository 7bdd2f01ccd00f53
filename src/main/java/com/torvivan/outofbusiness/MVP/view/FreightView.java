/*
 * One callback delivering four doubles, in the order ptkd, ddzt, sfkd, ssps.
 */
package com.torvivan.outofbusiness.MVP.view;

import com.torvivan.outofbusiness.MVP.Base.BaseView;

public interface FreightView extends BaseView {
    void data(double ptkd, double ddzt, double sfkd, double ssps);
}
