package com.beltadex.wallpaper.feature.policy

const val ARG_ACTIVITY_POLICY_URL="ARG_ACTIVITY_POLICY_URL"

const val ARG_ACTIVITY_POLICY_TYPE="ARG_ACTIVITY_POLICY_TYPE"
