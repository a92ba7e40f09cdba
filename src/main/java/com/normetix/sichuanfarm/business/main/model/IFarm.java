/*
 * Gathers the sort-order strings and the farm review status codes as constants. The source-only
 * annotations Sort and FarmStatus mark where these values are used.
 */
package com.normetix.sichuanfarm.business.main.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IFarm {
    /**
     * Each sort value pairs a field with a direction: highest score first, or nearest distance
     * first.
     */
    public final static String SORT_SCORE = "score desc";
    public final static String SORT_DISTANCE = "distance asc";
    //农场提交后的状态
    public final static String FARM_STATUS_APPROVED = "APPROVED";
    public final static String FARM_STATUS_WAIT_APPROVE = "WAIT_APPROVE";
    public final static String FARM_STATUS_WAIT_MODIFY_APPROVE = "WAIT_MODIFY_APPROVE";
    public final static String FARM_STATUS_DENY = "DENY";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Sort {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FarmStatus {
    }
}
