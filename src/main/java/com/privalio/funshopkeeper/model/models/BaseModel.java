/*
 * Empty base class that SubmitChatModel extends; it declares no members.
 */
package com.privalio.funshopkeeper.model.models;

public class BaseModel {
}
