/*
 * Callback for a skip action, given which step as a Constant.SkipStepsEnum value.
 */
package com.elrinix.monitoring.contract;

import com.elrinix.monitoring.utils.Constant;

public interface SkipStepsCallBack {
    void onSkipClick(Constant.SkipStepsEnum skipStepsEnum);
}
