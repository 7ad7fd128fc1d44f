package com.nortanex.db.table;

/**
 * Cached ip location (table IP_INFO_TABLE).
 */
public class IpInfoTable {
    private Long id;
    private String area;
    private String city;
    private String country;
    private String operator;
    private String province;

    public IpInfoTable() {
    }

    public IpInfoTable(Long id, String area, String city, String country, String operator, String province) {
        this.id = id;
        this.area = area;
        this.city = city;
        this.country = country;
        this.operator = operator;
        this.province = province;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
