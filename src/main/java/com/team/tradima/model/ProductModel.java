package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.R;
import com.team.tradima.app.AppConstant;
import com.team.tradima.controllers.abstracts.ViewModel;

import java.io.Serializable;
import java.util.ArrayList;

import net.dalralor.common.java.DateTimeUtility;

/**
 * Manages product model.
 */
public class ProductModel implements ViewModel, Serializable {
    /**
     * Equals the default of mId and mProductId, so an id of -1 cannot tell this marker from a
     * model whose id key was absent.
     */
    public static final int SELECT_TYPE = -1;

    /**
     * Gson accepts the value name or any alternate; if several appear in one object, the last one
     * read wins.
     */
    @SerializedName(value = "item_id", alternate = {"uitem_id", "id"})
    @Expose
    private long mId = -1;

    @SerializedName(value = "product_id", alternate = {"uitem_item_id"})
    @Expose
    private long mProductId = -1;

    @SerializedName("brand_id")
    @Expose
    private long brandId;

    @SerializedName(value = "item_name", alternate = {"uitem_name", "name"})
    @Expose
    private String mName;

    @SerializedName("detail")
    @Expose
    private String detail;

    @SerializedName("category_id")
    @Expose
    private long categoryId;

    @SerializedName(value = "item_price", alternate = {"uitem_price", "price"})
    @Expose
    private double price;

    @SerializedName(value = "item_brand", alternate = {"uitem_brand", "brand_name"})
    @Expose
    private String mBrandName;

    @SerializedName("discount")
    @Expose
    private double mDiscount;

    @SerializedName("wtype")
    @Expose
    private Object wtype;

    @SerializedName("wperiod")
    @Expose
    private String wperiod;

    @SerializedName("wterms")
    @Expose
    private Object wterms;

    @SerializedName("description")
    @Expose
    private String mDescription;

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("uitem_notes")
    @Expose
    private String mNotes;

    @SerializedName("deleted_at")
    @Expose
    private String deletedAt;

    @SerializedName("photo")
    @Expose
    private String photo;

    /**
     * Service and install dates use the same alternate-key scheme as the item fields above.
     */
    @SerializedName(value = "installed_on", alternate = {"uitem_installed"})
    @Expose
    private String mInstalledOn;

    @SerializedName(value = "item_created", alternate = {"uitem_created", "created_at"})
    @Expose
    private String createdAt;

    @SerializedName(value = "item_updated", alternate = {"uitem_updated", "updated_at"})
    @Expose
    private String updatedAt;

    /**
     * These empty defaults survive only when the key is absent. A JSON null replaces them with
     * null, which is why the has* checks test for null.
     */
    @SerializedName("images")
    @Expose
    private ArrayList<String> mImages = new ArrayList<>();

    @SerializedName("uitem_images")
    @Expose
    private ArrayList<ProductImage> mProductImages = new ArrayList<>();

    @SerializedName(value = "product_attributes", alternate = {"attributes", "item_attributes", "uitem_attributes"})
    @Expose
    private ArrayList<Attribute> mAttributes = new ArrayList<>();

    @SerializedName(value = "item_components", alternate = {"uitem_components"})
    @Expose
    private ArrayList<Component> mComponents = new ArrayList<>();

    /**
     * Only its size is exposed, through getTotalOffers.
     */
    @SerializedName("offers")
    @Expose
    private final ArrayList<String> mOffers = new ArrayList<>();

    @SerializedName(value = "service_date", alternate = {"uitem_service_date"})
    @Expose
    private String mServiceDate;

    /**
     * scycle drives getNextService, while getServiceCycle returns the separate item_life value.
     */
    @SerializedName("scycle")
    @Expose
    private int mSCycle;

    @SerializedName(value = "item_life", alternate = {"uitem_life", "service_cycle"})
    @Expose
    private int mServiceCycle;

    @SerializedName("rating_stars")
    @Expose
    private float mRating;

    @SerializedName("rated_by_me_stars")
    @Expose
    private int mRatedByMeStars;

    private int mOfferPrice;

    /**
     * Gson uses this no-arg constructor, so field initializers such as the -1 ids and empty lists
     * apply before parsing.
     */
    public ProductModel() {

    }
    /**
     * The int id is widened to long. SELECT_TYPE can be passed here.
     */
    public ProductModel(int id, String name) {
        mName = name;
        mId = id;
    }
    public ProductModel(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        // Returns the raw name, which is null when no name key or constructor argument set it.
        return mName;
    }

    /**
     * Gets product id.
     *
     * @return the id
     */
    public long getId() {
        return mId;
    }

    /**
     * Gets photo.
     *
     * @return the photo
     */
    public String getPhoto() {
        return photo;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return mName;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Gets detail.
     *
     * @return the detail
     */
    public String getDetail() {
        // Never returns null; a missing detail reads as an empty string.
        return detail == null ? "" : detail;
    }

    /**
     * Sets detail.
     *
     * @param detail the detail
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Gets price.
     *
     * @return the price
     */
    public double getPrice() {
        return price;
    }

    /**
     * Gets discount.
     *
     * @return the discount
     */
    public double getDiscount() {
        return mDiscount;
    }

    /**
     * Gets warranty type.
     *
     * @return the wtype
     */
    public Object getWtype() {
        return wtype;
    }

    /**
     * Gets warranty period.
     *
     * @return the wperiod
     */
    public String getWperiod() {
        return wperiod;
    }

    /**
     * Sets warranty period.
     *
     * @param wperiod the wperiod
     */
    public void setWperiod(String wperiod) {
        this.wperiod = wperiod;
    }

    /**
     * Gets warranty terms.
     *
     * @return the wterms
     */
    public Object getWterms() {
        return wterms;
    }

    /**
     * Gets status.
     *
     * @return the status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Gets created at.
     *
     * @return the created at
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Gets updated at.
     *
     * @return the updated at
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Gets deleted at.
     *
     * @return the deleted at
     */
    public Object getDeletedAt() {
        return deletedAt;
    }

    /**
     * Gets installed on.
     *
     * @return the installed on
     */
    public String getInstalledOn() {
        return mInstalledOn;
    }

    /**
     * Gets images.
     *
     * @return the images
     */
    public ArrayList<String> getImages() {
        return mImages;
    }

    /**
     * Gets single image.
     *
     * @return the single image
     */
    public String getSingleImage() {
        // uitem_images takes precedence over the plain images list. Returns null when both are
        // empty or null, so callers must handle that.
        if (hasProductImages()) {
            return mProductImages.get(0).getImage();
        }

        if (hasImages()) {
            return mImages.get(0);
        }

        return null;
    }

    /**
     * Has product images boolean.
     *
     * @return the boolean
     */
    public boolean hasProductImages() {
        return mProductImages != null && mProductImages.size() > 0;
    }

    /**
     * Has images boolean.
     *
     * @return the boolean
     */
    public boolean hasImages() {
        return mImages != null && mImages.size() > 0;
    }

    /**
     * Gets service date.
     *
     * @return the service date
     */
    public String getServiceDate() {
        // Same output pattern as getNextService, so both dates display alike.
        return DateTimeUtility.convertDateFromOldToNewFormat(
            mServiceDate, "yyyy-MM-dd", "MMM-dd-yyyy");
    }

    /**
     * Gets next service ie. service date of product + scycle months.
     *
     * @return the next service
     */
    public String getNextService() {
        /* 1 month == 30 days so 2592000000 millis */
        if (mServiceDate != null) {
            long millis = DateTimeUtility.getMillisFromDateString(mServiceDate, "yyyy-MM-dd");
            // MONTH_MILLIS is a long, so the product is too; as an int product even one cycle would
            // overflow. Example: scycle 3 adds 7776000000 ms, which is 90 days, not three calendar
            // months.
            long serviceCycleMillis = mSCycle * AppConstant.MONTH_MILLIS;

            return DateTimeUtility.format(millis + serviceCycleMillis, "MMM-dd-yyyy");
        }

        // Returns an empty string rather than null when no service date was sent.
        return "";
    }

    /**
     * Gets rating.
     *
     * @return the rating
     */
    public float getRating() {
        return mRating;
    }

    /**
     * Sets rating.
     *
     * @param rating the rating
     */
    public void setRating(float rating) {
        mRating = rating;
    }

    /**
     * Is rated boolean.
     *
     * @return the boolean
     */
    public boolean isRated() {
        // A missing rated_by_me_stars stays 0, so it counts as not rated.
        return mRatedByMeStars > 0;
    }

    /**
     * Gets attributes.
     *
     * @return the attributes
     */
    public ArrayList<Attribute> getAttributes() {
        return mAttributes;
    }

    /**
     * Gets components.
     *
     * @return the components
     */
    public ArrayList<Component> getComponents() {
        return mComponents;
    }

    /**
     * Gets service cycle.
     *
     * @return the service cycle
     */
    public int getServiceCycle() {
        return mServiceCycle;
    }

    /**
     * Gets the total number of offers.
     *
     * @return the offers
     */
    public int getTotalOffers() {
        // Null check covers an explicit JSON null for offers.
        return mOffers == null ? 0 : mOffers.size();
    }

    /**
     * Gets offer price.
     *
     * @return the offer price
     */
    public int getOfferPrice() {
        return mOfferPrice;
    }

    /**
     * Gets description.
     *
     * @return the description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Gets brand name.
     *
     * @return the brand name
     */
    public String getBrandName() {
        return mBrandName;
    }

    /**
     * Gets product id.
     *
     * @return the product id
     */
    public long getProductId() {
        return mProductId;
    }

    @Override
    public int layoutId() {
        return R.layout.item_user_product_list;
    }

    public String getNotes() {
        return mNotes;
    }
}
