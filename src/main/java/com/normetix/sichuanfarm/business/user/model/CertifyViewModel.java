/*
 * Groups personal certification view data under one field, personal, which nothing here assigns,
 * so it starts as null.
 */
package com.normetix.sichuanfarm.business.user.model;

import com.normetix.sichuanfarm.business.main.model.response.UserAuthorizationRespModel;

public class CertifyViewModel {
    public PersonalCertifyViewModel personal;

    public void buildViewModel(UserAuthorizationRespModel.UserAuthorization data) {

    }
}
