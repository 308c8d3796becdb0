/*
 * Inflates fragment_approval without attaching it, because the fragment manager does that, and
 * sets the approvalKind label to 报销; this label is all that differs from the other approval
 * fragments.
 */
package com.telvabex.fsw.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvabex.fsw.R;

/**
 * 审批详情：报销
 */
public class ApprovalReimbursementFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approval, container, false);
        ((TextView) view.findViewById(R.id.approvalKind)).setText("报销");
        return view;
    }
}
