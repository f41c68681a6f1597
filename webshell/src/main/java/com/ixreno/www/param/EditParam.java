/*
 * Gson skips null fields by default, which is how unset fields stay out of the body; recommend_id
 * can be set but has no getter.
 */
package com.ixreno.www.param;

import java.io.Serializable;

/**
 * 修改用户信息参数，只发送设置过的字段
 */
public class EditParam implements Serializable {

    private String recommend_id;
    private String sex;

    public void setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
