// Stand-in for the Baidu Search SDK's TransitRoutePlanOption (com.baidu.mapapi.search.route); not the library's code.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {

    PlanNode mFrom;
    PlanNode mTo;
    String mCity;

    public TransitRoutePlanOption() {
    }

    public TransitRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        mCity = city;
        return this;
    }
}
