package com.alronia.callbacks;

import com.alronia.model.CommonResponse;

import java.util.ArrayList;

/**
 * Clicks on a doctor of the video-call list: call now, or book as concierge doctor.
 */
public interface OnCallListClickListener {

    /**
     * In both methods, position indexes the list passed with it.
     */
    void onCallClick(int position, ArrayList<CommonResponse> list);

    void onBookAsConcierge(int position, ArrayList<CommonResponse> list);
}
