/*
 * Data holder for one recommended project. The five server fields have getters only, so this class
 * never changes them, while checked is the one writable field and holds the list's selection
 * state. Being Serializable lets the object travel as an Intent extra.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * 精品推荐：一条推荐项目（Users/Get/RecommendationList 的一项）；checked 只在删除时的勾选中使用
 */
public class Boutique implements Serializable {
    private String ProjectId;
    private String ProjectName;
    private String ProjectSummarize;
    private String ProjectImage;
    private String SiteURL;
    /**
     * Starts false for every new object, so nothing is selected until setChecked is called.
     */
    private boolean checked;

    public String getProjectId() {
        return ProjectId;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public String getProjectSummarize() {
        return ProjectSummarize;
    }

    public String getProjectImage() {
        return ProjectImage;
    }

    public String getSiteURL() {
        return SiteURL;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
