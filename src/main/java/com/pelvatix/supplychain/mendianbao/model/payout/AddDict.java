/*
 * Describes one payout/income dictionary item with an int action and four strings. It is turned
 * into form-field text only by its own toString, which writes the fields by hand in a fixed key
 * order rather than through a JSON library.
 */
package com.pelvatix.supplychain.mendianbao.model.payout;

/**
 * A new payout/income item.
 */
public class AddDict {

    /**
     * A primitive int, so an unset action is 0, and toString writes it bare while every string
     * field is wrapped in quotes.
     */
    private int action;
    private String categoryName;
    private String dictName;
    private String dictValue;
    private String dictType;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    /**
     * The JSON text sent as the "dict" form field, built like Payout.toString: values go in as they
     * are, a null one as the text "null".
     */
    @Override
    public String toString() {
        // Keys always come out in the order action, categoryName, dictName, dictType, dictValue;
        // with action 1, dictName "Rent" and the rest unset, the result is
        // {"action":1,"categoryName":"null","dictName":"Rent","dictType":"null","dictValue":"null"},
        // so a null reaches the server as the quoted text "null", not as JSON null.
        return "{" +
                "\"action\":" + action +
                ",\"categoryName\":\"" + categoryName + "\"" +
                ",\"dictName\":\"" + dictName + "\"" +
                ",\"dictType\":\"" + dictType + "\"" +
                ",\"dictValue\":\"" + dictValue + "\"" +
                "}";
    }
}
