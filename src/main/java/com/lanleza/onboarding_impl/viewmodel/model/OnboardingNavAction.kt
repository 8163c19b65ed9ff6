package com.lanleza.onboarding_impl.viewmodel.model

import com.lanleza.onboarding_impl.navigation.OnboardingRoute

/**
 * 온보딩 화면 네비게이션 액션 이벤트
 * - 온보딩 화면에서 사용되는 네비게이션 액션을 정의합니다.
 */
internal sealed interface OnboardingNavAction {
    /**
     * 특정 온보딩 경로로 네비게이션합니다.
     * @param route 이동할 온보딩 경로
     */
    data class NavigateTo(val route: OnboardingRoute) : OnboardingNavAction

    /**
     * 이전 온보딩 화면으로 돌아갑니다.
     *
     * 사용 예: OnboardingNavAction.NavigateBack
     */
    data object NavigateBack : OnboardingNavAction

    /**
     * 온보딩을 완료합니다.
     *
     * 사용 예: OnboardingNavAction.CompleteOnboarding
     */
    data object CompleteOnboarding : OnboardingNavAction

    // ========== 설정 네비게이션 ==========

    /**
     * 설정 화면으로 이동합니다.
     *
     * 사용 예: OnboardingNavAction.NavigateToSettings
     */
    data object NavigateToSettings : OnboardingNavAction

    /**
     * 구독 화면으로 이동합니다.
     *
     * 사용 예: OnboardingNavAction.NavigateToSubscriptions
     */
    data object NavigateToSubscriptions : OnboardingNavAction
}
