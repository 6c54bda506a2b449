package io.privonor.wave.api.bidder.datalake.v1

import com.squareup.wire.ProtoAdapter

public object FactorsInputCompanionADAPTERClickRankStatsForSourceAdapterClosure1x2 : () -> ProtoAdapter<Map<String, Factors.Input.RankStats>> {
  override fun invoke(): ProtoAdapter<Map<String, Factors.Input.RankStats>> = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, Factors.Input.RankStats.ADAPTER)
}
