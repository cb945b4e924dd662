/*
 * Records one movement of an asset tied to an event for the assets_flow table. It holds which
 * asset by id, description and amount, a flowTo marker, the event's id and description, and when
 * it happened. Fields are filled by the seven-argument constructor or by setters, and toString
 * renders them as one line of text.
 */
package com.belletra.jsbc.save.model;

import com.belletra.jsbc.save.database.annotation.Column;
import com.belletra.jsbc.save.database.annotation.PrimaryKey;
import com.belletra.jsbc.save.database.annotation.Table;

import java.util.Date;

@Table(name = "assets_flow")
public class AssetsFlow {

    @Column(name = "id")
    @PrimaryKey
    private Integer id;

    /**
     * Stored as a plain value, and no code here checks it against any Assets id.
     */
    @Column(name = "asset_id")
    private Integer assetId;

    @Column(name = "asset_desc", length = 64)
    private String assetDesc;

    /**
     * The asset amount is kept as text with a declared length of 64, not as a number, so callers
     * must parse it before doing arithmetic.
     */
    @Column(name = "asset_num", length = 64)
    private String assetNum;

    /**
     * flowTo is given a column length of 8, and which values it takes is left to callers.
     */
    @Column(name = "flow_to", length = 8)
    private String flowTo;

    @Column(name = "event_id")
    private Integer eventId;

    @Column(name = "event_desc", length = 128)
    private String eventDesc;

    @Column(name = "event_time", length = 19)
    private Date eventTime;

    public AssetsFlow() {
    }

    /**
     * Leaves id null, and the arguments follow field order from assetId to eventTime.
     */
    public AssetsFlow(Integer assetId, String assetDesc, String assetNum, String flowTo, Integer eventId, String eventDesc, Date eventTime) {
        this.assetId = assetId;
        this.assetDesc = assetDesc;
        this.assetNum = assetNum;
        this.flowTo = flowTo;
        this.eventId = eventId;
        this.eventDesc = eventDesc;
        this.eventTime = eventTime;
    }

    public String getAssetDesc() {
        return assetDesc;
    }

    public Integer getAssetId() {
        return assetId;
    }

    public String getAssetNum() {
        return assetNum;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public Integer getEventId() {
        return eventId;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public String getFlowTo() {
        return flowTo;
    }

    public Integer getId() {
        return id;
    }

    public void setAssetDesc(String assetDesc) {
        this.assetDesc = assetDesc;
    }

    public void setAssetId(Integer assetId) {
        this.assetId = assetId;
    }

    public void setAssetNum(String assetNum) {
        this.assetNum = assetNum;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public void setFlowTo(String flowTo) {
        this.flowTo = flowTo;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // super.toString() here is Object's class-name-and-hash text, so the output shows that
        // where an id might be expected, and the id value itself is not printed.
        return "AssetsFlow [" + super.toString() + ", assetId=" + assetId
                + ", assetDesc=" + assetDesc + ", assetNum=" + assetNum
                + ", flowTo=" + flowTo + ", eventId=" + eventId
                + ", eventDesc=" + eventDesc + ", eventTime=" + eventTime + "]";
    }
}
