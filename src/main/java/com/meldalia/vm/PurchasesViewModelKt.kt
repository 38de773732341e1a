package com.meldalia.vm
