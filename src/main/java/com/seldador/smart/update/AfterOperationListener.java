package com.seldador.smart.update;

/******************************************************************************************
 * <p/>
 * 在对话框消失时作处理的
 */
public interface AfterOperationListener {

    // 对话框消失时要进行但操作
    void afterDismiss();

}
