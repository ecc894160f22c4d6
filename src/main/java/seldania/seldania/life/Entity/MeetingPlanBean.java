/*
 * Holds one plan item: its text, a read flag, an int type code and a video address, each stored
 * and returned unchanged.
 */
package seldania.seldania.life.Entity;

public class MeetingPlanBean {
    private String ItemPlanStr;
    private boolean ItemPlanRead;
    private int ItemType;
    private String vodUrl;

    public String getVodUrl() {
        return vodUrl;
    }

    public void setVodUrl(String vodUrl) {
        this.vodUrl = vodUrl;
    }

    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int itemType) {
        // Works without "this." because the parameter's lowercase name differs from the field;
        // renaming the parameter to ItemType would turn this into a self-assignment.
        ItemType = itemType;
    }

    public String getItemPlanStr() {
        return ItemPlanStr;
    }

    public void setItemPlanStr(String itemPlanStr) {
        ItemPlanStr = itemPlanStr;
    }

    public boolean isItemPlanRead() {
        return ItemPlanRead;
    }

    public void setItemPlanRead(boolean itemPlanRead) {
        ItemPlanRead = itemPlanRead;
    }
}
