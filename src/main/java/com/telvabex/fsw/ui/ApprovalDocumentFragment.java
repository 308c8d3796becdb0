/*
 * Inflates the shared fragment_approval layout with attachToRoot false, because the fragment
 * manager attaches the returned view itself, and sets its approvalKind label to 公文; the other
 * approval fragments differ only in that label.
 */
package com.telvabex.fsw.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvabex.fsw.R;

/**
 * 审批详情：公文
 */
public class ApprovalDocumentFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approval, container, false);
        ((TextView) view.findViewById(R.id.approvalKind)).setText("公文");
        return view;
    }
}
