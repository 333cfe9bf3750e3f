/*
 * A character preset: both constructors seed five custom attributes with default values and input
 * type 1 or 2. The typed getters and setters then read and write those entries by key in the base
 * attribute map.
 */
package com.velreno.write.common.entity.novel.old.outline;

import java.util.ArrayList;

public class Role extends BaseItem {
    public Role(String name) {
        super(name);
        addCustomAttribute("性别", "男", 1);
        addCustomAttribute("年龄", "16", 2);
        addCustomAttribute("身高(cm)", "165", 2);
        addCustomAttribute("性格", "", 1);
        addCustomAttribute("口头禅", "", 1);
    }

    /**
     * super always starts with empty maps, so the five seeded entries are the only attributes at
     * first.
     */
    public Role(String name, ArrayList<String> labelList, String description, String quikInput, long createTimeStamp, String level) {
        super(name, labelList, description, quikInput, createTimeStamp, level);
        addCustomAttribute("性别", "男", 1);
        addCustomAttribute("年龄", "16", 2);
        addCustomAttribute("身高(cm)", "165", 2);
        addCustomAttribute("性格", "", 1);
        addCustomAttribute("口头禅", "", 1);
    }

    /**
     * Returns null if the key is absent, for example after setCustomAttributes installed a map
     * without it.
     */
    public String getAge() {
        return getCustomAttributes().get("年龄");
    }

    public String getCharacter() {
        return getCustomAttributes().get("性格");
    }

    public String getHeight() {
        return getCustomAttributes().get("身高(cm)");
    }

    public String getPetParse() {
        return getCustomAttributes().get("口头禅");
    }

    public String getSex() {
        return getCustomAttributes().get("性别");
    }

    /**
     * Setters change only the value, so the input type set during construction stays as it was.
     */
    public void setAge(String age) {
        getCustomAttributes().put("年龄", age);
    }

    public void setCharacter(String ch) {
        getCustomAttributes().put("性格", ch);
    }

    public void setHeight(String height) {
        getCustomAttributes().put("身高(cm)", height);
    }

    public void setPetParse(String petParse) {
        getCustomAttributes().put("口头禅", petParse);
    }

    public void setSex(String sex) {
        getCustomAttributes().put("性别", sex);
    }
}
