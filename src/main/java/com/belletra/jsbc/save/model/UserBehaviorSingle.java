/*
 * Describes a single race entry for the user_behavior_single table: the race id and description,
 * the props used, the score, and its start and end times. It shares the use_prop, start_time and
 * end_time column names with UserBehaviorCycle but declares use_prop with length 128 instead of
 * 256.
 */
package com.belletra.jsbc.save.model;

import com.belletra.jsbc.save.database.annotation.Column;
import com.belletra.jsbc.save.database.annotation.PrimaryKey;
import com.belletra.jsbc.save.database.annotation.Table;

import java.util.Date;

@Table(name = "user_behavior_single")
public class UserBehaviorSingle {

    @Column(name = "id")
    @PrimaryKey
    private Integer id;

    /**
     * raceId is a boxed Integer and may be null, since the constructor stores whatever it is
     * given.
     */
    @Column(name = "race_id")
    private Integer raceId;

    @Column(name = "race_dscr", length = 32)
    private String raceDscr;

    @Column(name = "use_prop", length = 128)
    private String useProp;

    /**
     * score is text, not a number, so ranking scores needs parsing first, because comparing them
     * as strings would put "9" after "10".
     */
    @Column(name = "score", length = 64)
    private String score;

    @Column(name = "start_time", length = 19)
    private Date startTime;

    @Column(name = "end_time", length = 19)
    private Date endTime;

    public UserBehaviorSingle() {
    }

    /**
     * Sets every field but id, which stays null until setId is called.
     */
    public UserBehaviorSingle(Integer raceId, String raceDscr, String useProp,
                              String score, Date startTime, Date endTime) {
        this.raceId = raceId;
        this.raceDscr = raceDscr;
        this.useProp = useProp;
        this.score = score;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Integer getId() {
        return id;
    }

    public String getRaceDscr() {
        return raceDscr;
    }

    public Integer getRaceId() {
        return raceId;
    }

    public String getScore() {
        return score;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getUseProp() {
        return useProp;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRaceDscr(String raceDscr) {
        this.raceDscr = raceDscr;
    }

    public void setRaceId(Integer raceId) {
        this.raceId = raceId;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setUseProp(String useProp) {
        this.useProp = useProp;
    }
}
