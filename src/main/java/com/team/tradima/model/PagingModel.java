package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Manges paging model
 */
public class PagingModel<T> {
    @SerializedName("current_page")
    @Expose
    private int mCurrentPage;

    /**
     * Because of erasure, Gson fills T with the intended type only when the full parameterized
     * type is supplied at parse time.
     */
    @SerializedName("data")
    @Expose
    private T mData = null;

    @SerializedName("first_page_url")
    @Expose
    private String mFirstPageUrl;

    @SerializedName("from")
    @Expose
    private String mFrom;

    @SerializedName("last_page")
    @Expose
    private int mLastPage;

    @SerializedName("last_page_url")
    @Expose
    private String mLastPageUrl;

    @SerializedName("next_page_url")
    @Expose
    private String mNextpageUrl;

    @SerializedName("path")
    @Expose
    private String mPath;

    @SerializedName("per_page")
    @Expose
    private int mPerPage;

    @SerializedName("prev_page_url")
    @Expose
    private String mPrevPageUrl;

    @SerializedName("to")
    @Expose
    private String mTo;

    @SerializedName("total")
    @Expose
    private int mTotal;

    /**
     * Gets data.
     *
     * @return the data
     */
    public T getData() {
        return mData;
    }

    /**
     * Next page int.
     *
     * @return the int
     */
    public int nextPage() {
        int nextPage = mCurrentPage + 1;

        // Returns -1 once the next number passes last_page. Example: current_page 2, last_page 2 gives -1.
        return nextPage > mLastPage ? -1 : nextPage;
    }

    /**
     * Is last page boolean.
     *
     * @return the boolean
     */
    public boolean isLastPage() {
        // When both keys are missing they stay 0, so this reports true.
        return mCurrentPage == mLastPage;
    }
}
