/*
 * Holds display settings that Gson reads from JSON. Each public String field is filled from the
 * JSON key named in its SerializedName annotation, so the Java field name and the key need not
 * match. A key missing from the JSON leaves its field null.
 */
package com.privinex.sdk.rest.model;

import com.google.gson.annotations.SerializedName;

public class CustomSettings {
    @SerializedName("pub_id")
    public String pubId;

    @SerializedName("oc_headerText")
    public String oc_headerText;

    @SerializedName("oc_creditBtnBgHover")
    public String oc_creditBtnBgHover;

    /**
     * Filled from the key oc_creditBtnBgStatic, not credit_btn_bg. Renaming the field is harmless,
     * but changing the annotation string breaks the mapping.
     */
    @SerializedName("oc_creditBtnBgStatic")
    public String credit_btn_bg;

    @SerializedName("oc_creditBtnTextStatic")
    public String oc_creditBtnTextStatic;

    /**
     * Filled from the key ow_bg_color, not bg_color.
     */
    @SerializedName("ow_bg_color")
    public String bg_color;

    @SerializedName("gb_btnBgStatic")
    public String gb_btnBgStatic;

    @SerializedName("gb_BtnTextStatic")
    public String gb_BtnTextStatic;

    /**
     * The key is spelled suport_header_text, and the JSON must use that same spelling to fill the
     * field.
     */
    @SerializedName("suport_header_text")
    public String suport_header_text;

    @SerializedName("offer_name_text")
    public String offer_name_text;

    @SerializedName("suport_header_bg")
    public String suport_header_bg;

    @SerializedName("mr_BtnBgStatic")
    public String mr_BtnBgStatic;

    @SerializedName("mr_btntextStatic")
    public String mr_btntextStatic;

    @SerializedName("special_offer_header_bg")
    public String special_offer_header_bg;

    @SerializedName("special_offer_header_text")
    public String special_offer_header_text;
    @SerializedName("headerTextColor")
    public String headerTextColor;
    @SerializedName("headerBgColor")
    public String headerBgColor;
}
