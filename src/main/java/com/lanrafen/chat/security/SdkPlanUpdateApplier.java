package com.lanrafen.chat.security;

import com.nortanex.httpclient.model.response.SdkPlanResp;
import com.nortanex.httpclient.security.NertcPlanConfig;

/**
 * Applies one SDK plan response: the game-shield config (with its SDK side effects) and the NERTC
 * config, each from its own plan item.
 */
public final class SdkPlanUpdateApplier {

    private SdkPlanUpdateApplier() {
    }

    public static Result apply(SdkPlanResp planResp) {
        YxdPlanConfig.UpdateResult gameShieldResult = YxdPlanConfig.updateFromPlan(planResp);
        applyGameShieldSideEffects(gameShieldResult);
        NertcPlanConfig.UpdateResult nertcResult = NertcPlanConfig.updateFromPlan(planResp);
        return new Result(gameShieldResult, nertcResult);
    }

    /**
     * A changed game-shield config resets the SDK start state, so the next route starts it with the
     * new key (or not at all when the plan is off).
     */
    public static void applyGameShieldSideEffects(YxdPlanConfig.UpdateResult result) {
        YxdSdkManager.onPlanUpdated(result);
    }

    public static final class Result {
        private final YxdPlanConfig.UpdateResult gameShieldResult;
        private final NertcPlanConfig.UpdateResult nertcResult;

        Result(YxdPlanConfig.UpdateResult gameShieldResult, NertcPlanConfig.UpdateResult nertcResult) {
            this.gameShieldResult = gameShieldResult;
            this.nertcResult = nertcResult;
        }

        public YxdPlanConfig.UpdateResult getGameShieldResult() {
            return gameShieldResult;
        }

        public NertcPlanConfig.UpdateResult getNertcResult() {
            return nertcResult;
        }
    }
}
