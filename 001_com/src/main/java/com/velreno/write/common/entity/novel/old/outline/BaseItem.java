/*
 * Holds one outline entry: a name, labels, description, level, quikInput text and a creation time
 * in epoch milliseconds. It also keeps two maps with the same keys: one holds custom string
 * attributes and the other holds an integer input type for each attribute. Subclasses seed
 * attributes through addCustomAttribute. Getters return the stored list and map objects
 * themselves, so changes made by callers show up here.
 */
package com.velreno.write.common.entity.novel.old.outline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class BaseItem {
    public ArrayList<String> labels;
    public long createTime;
    public HashMap<String, String> customAttributes;
    /**
     * addCustomAttribute keeps this map's keys in step with customAttributes, but
     * setCustomAttributes and setInputTypeMap each replace only one map, so the two can fall out
     * of step.
     */
    public HashMap<String, Integer> inputTypeMap;
    public String name,
            description,
            quikInput,
            level;

    /**
     * Text fields start as empty strings rather than null, and createTime is stamped with the
     * current epoch milliseconds.
     */
    public BaseItem(String name) {
        labels = new ArrayList<>();
        description = "";
        level = "";
        quikInput = "";
        this.name = name;
        customAttributes = new HashMap<>();
        inputTypeMap = new HashMap<>();
        createTime = System.currentTimeMillis();
    }

    /**
     * labelList is stored as given, so passing null leaves labels null; only the two maps are
     * created new, and both start empty.
     */
    public BaseItem(String name, ArrayList<String> labelList, String description, String quikInput, long createTimeStamp, String level) {
        this.labels = labelList;
        this.name = name;
        customAttributes = new HashMap<>();
        inputTypeMap = new HashMap<>();
        this.description = description;
        this.quikInput = quikInput;
        this.createTime = createTimeStamp;
        this.level = level;
    }

    /**
     * Reusing an existing key overwrites both its value and its input type.
     */
    public void addCustomAttribute(String key, String value, int inputType) {
        customAttributes.put(key, value);
        inputTypeMap.put(key, inputType);
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Copies the keys into a new array whose order follows HashMap iteration, not insertion; an
     * empty map yields a zero-length array.
     */
    public String[] getCustomAttributeKeys() {
        Set<String> keys = customAttributes.keySet();
        String[] temp = new String[keys.size()];
        keys.toArray(temp);
        return temp;
    }

    public HashMap<String, String> getCustomAttributes() {
        return customAttributes;
    }

    public String getDescription() {
        return description;
    }

    public HashMap<String, Integer> getInputTypeMap() {
        return inputTypeMap;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getQuikInput() {
        return quikInput;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCustomAttributes(HashMap<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInputTypeMap(HashMap<String, Integer> inputTypeMap) {
        this.inputTypeMap = inputTypeMap;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuikInput(String quikInput) {
        this.quikInput = quikInput;
    }
}
