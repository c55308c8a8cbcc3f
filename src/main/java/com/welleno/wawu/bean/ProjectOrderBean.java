/*
 * A plain project order record that does not extend BeanBase. It holds text fields, codes, four
 * Worker roles and coordinates, and one predicate reads isReceipt. It is embedded in SiteLiveBean
 * as that bean's order field.
 */
package com.welleno.wawu.bean;

public class ProjectOrderBean {
    public int id;
    public String projectName;
    public String address;
    public String designTypeStr;
    public String workTime;
    public String endTime;
    public String nowStep;
    public int nowType;
    public String pic2d;
    public String pic3d;
    /**
     * Each of the four roles is a separate Worker reference and may be null; toString prints null
     * in that case.
     */
    public Worker executive;
    public Worker design;
    public Worker receipter;
    public Worker sale;
    public String showTime;
    public int orderItemId;
    public String userName;
    public String userPhone;
    public int isReceipt;
    public int userId;
    /**
     * Coordinates are kept as strings; nothing here converts them to numbers.
     */
    public String longitude;
    public String latitude;
    public int itemType;


    /**
     * True only when isReceipt is 1; for example, 0 or 2 gives false.
     */
    public boolean isNeedOwnner() {
        return isReceipt == 1;
    }

    /**
     * Stops after sale; showTime, orderItemId, userName, userPhone, isReceipt, userId, coordinates
     * and itemType are not printed.
     */
    @Override
    public String toString() {
        return "ProjectOrderBean{" +
                "id=" + id +
                ", projectName='" + projectName + '\'' +
                ", address='" + address + '\'' +
                ", designTypeStr='" + designTypeStr + '\'' +
                ", workTime='" + workTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", nowStep='" + nowStep + '\'' +
                ", nowType=" + nowType +
                ", pic2d='" + pic2d + '\'' +
                ", pic3d='" + pic3d + '\'' +
                ", executive=" + executive +
                ", design=" + design +
                ", receipter=" + receipter +
                ", sale=" + sale +
                '}';
    }

    /**
     * Static nested, so it can be created without an order; toString prints all four of its
     * fields.
     */
    public static class Worker {
        public String headPic;
        public String name;
        public String phone;
        public String typeString;

        @Override
        public String toString() {
            return "Worker{" +
                    "headPic='" + headPic + '\'' +
                    ", name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", typeString='" + typeString + '\'' +
                    '}';
        }
    }
}
