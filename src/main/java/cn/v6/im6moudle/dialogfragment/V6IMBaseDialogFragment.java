/*
 * An empty subclass of BaseDialogBindingFragment whose only addition is an explicit public
 * no-argument constructor.
 */
package cn.v6.im6moudle.dialogfragment;

import com.common.base.ui.BaseDialogBindingFragment;

/**
 * 融云弹框父类
 */
public class V6IMBaseDialogFragment extends BaseDialogBindingFragment {
    public V6IMBaseDialogFragment() {

    }
}
