package com.calbetor.volunteer.api;

/**
 * des:积分商城接口
 */

public interface IntegrationMarketApiService {

}
