/*
 * Response type that reuses every MaterialShareDTO field and adds none.
 */
package com.velreno.write.common.entity.share

class GetMaterialByShareCodeResp : MaterialShareDTO()
