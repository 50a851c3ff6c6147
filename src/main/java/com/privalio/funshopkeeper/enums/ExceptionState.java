/*
 * Categories of request failure, from response parsing through network and timeout errors to an
 * unclassified fallback.
 */
package com.privalio.funshopkeeper.enums;

/**
 * @Description: 异常状态枚举
 */
public enum ExceptionState {

    PARSE_ERROR,
    BAD_NETWORK,
    CONNECT_ERROR,
    CONNECT_TIMEOUT,
    UNKNOWN_ERROR;

}
