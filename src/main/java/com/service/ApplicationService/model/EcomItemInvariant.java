package com.service.ApplicationService.model;

/**
 * The ERP's price and stock record, as ArticleComponent reads it: the same record as Invariant.
 */
public class EcomItemInvariant extends Invariant {
}
