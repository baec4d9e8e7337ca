package com.service.ApplicationService.model.technical;

/**
 * The ETag and number of an article, read before its link is updated: the same fields as
 * TechnicalOrderHeader.
 */
public class TechnicalArticle extends TechnicalOrderHeader {
}
