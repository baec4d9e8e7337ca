package com.service.ApplicationService.model.dto;

/**
 * Body of an order header update: OrderService copies only the fields that may change.
 */
public class OrderHeaderUpdateDto extends OrderHeaderDto {
}
