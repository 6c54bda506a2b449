package io.privonor.wave

import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.util.concurrent.ConcurrentHashMap

/**
 * The ads fetched for placements that have not been shown to the end yet, by placement id and type:
 * a screen opened again for the placement shows the same ad, until it is closed.
 */
class PlacementCache {
    private val ads = ConcurrentHashMap<Pair<String, PlacementType>, RequestAdResponse>()

    fun get(placementId: String, placementType: PlacementType): RequestAdResponse? = ads[placementId to placementType]

    fun put(adResponse: RequestAdResponse) {
        ads[adResponse.placement.id to adResponse.placement.type] = adResponse
    }

    /** Drops the placement's ad, if it is still the one of request [requestId]. */
    fun remove(placementId: String, placementType: PlacementType, requestId: String) {
        ads.computeIfPresent(placementId to placementType) { _, ad -> ad.takeIf { it.request_id != requestId } }
    }
}
