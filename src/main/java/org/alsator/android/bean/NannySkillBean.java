package org.alsator.android.bean;

import java.util.List;

/**
 * 保姆技能, from /api/nannies/{id}/skill:
 * skills : ["带孩子","料理家务"]
 */
public class NannySkillBean {

    private List<String> skills;

    public List<String> getSkills() {
        return skills;
    }
}
