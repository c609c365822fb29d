package com.alronia.callbacks;

import com.alronia.model.CommonResponse;

import java.util.ArrayList;

/**
 * Clicks on a doctor of the home-visit list: book now, book as concierge doctor, or schedule.
 */
public interface OnHomeVisitClickListener {

    /**
     * In each method, position indexes the list passed with it, the list the row came from.
     */
    void onBookClick(int position, ArrayList<CommonResponse> list);

    void onBookAsConcierge(int position, ArrayList<CommonResponse> list);

    void onScheduleClick(int position, ArrayList<CommonResponse> list);
}
