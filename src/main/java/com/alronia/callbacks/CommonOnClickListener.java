package com.alronia.callbacks;

import com.alronia.model.CommonResponse;

import java.io.File;
import java.util.ArrayList;

/**
 * Clicks on the rows of the medical record lists: removing a picked document, and deleting or
 * editing a record.
 */
public interface CommonOnClickListener {

    /**
     * Gets the picked document's file itself rather than a record.
     */
    void onCloseClick(File file);

    /**
     * position indexes the list passed with it.
     */
    void onDeleteClick(int position, ArrayList<CommonResponse> list);

    void onEditClick(CommonResponse commonResponse);
}
