package com.privalio.funshopkeeper.model;

/**
 * Empty base type that SipBean extends; it adds no fields or behavior.
 */
public class BaseModel {
}
